-- Stand-in for HLstatsX, the stats server whose database the game server fills: only the
-- tables and columns the leaderboard reads, under HLstatsX's own names.
CREATE TABLE IF NOT EXISTS hlstats_Servers (
    serverId INT AUTO_INCREMENT PRIMARY KEY,
    act_map VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS hlstats_Livestats (
    steam_id VARCHAR(64) NOT NULL
);
