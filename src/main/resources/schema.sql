-- The leaderboard's tables. A stage's time is stored under "<map>S<number>".
CREATE TABLE IF NOT EXISTS players (
    SteamID VARCHAR(32) PRIMARY KEY,
    Name VARCHAR(64) NOT NULL,
    Avatar VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS times (
    SteamID VARCHAR(32) NOT NULL,
    Map VARCHAR(64) NOT NULL,
    Time FLOAT NOT NULL,
    PRIMARY KEY (SteamID, Map)
);

CREATE TABLE IF NOT EXISTS admins (
    name VARCHAR(64) PRIMARY KEY,
    password VARCHAR(64) NOT NULL,
    role INT NOT NULL
);
