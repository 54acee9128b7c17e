-- Three players, a map with a stage, a second map, two admins, one server on surf_kitsune with
-- Alpha ([U:1:11] is STEAM_0:1:5) and Charlie in game.
DELETE FROM players;
DELETE FROM times;
DELETE FROM admins;
DELETE FROM hlstats_Servers;
DELETE FROM hlstats_Livestats;
INSERT INTO players VALUES ('STEAM_0:1:5', 'Alpha', 'old_alpha.jpg'), ('STEAM_0:0:11', 'Bravo', 'old_bravo.jpg'),
    ('STEAM_0:0:20', 'Charlie', 'old_charlie.jpg');
INSERT INTO times VALUES ('STEAM_0:1:5', 'surf_kitsune', 10.5), ('STEAM_0:0:11', 'surf_kitsune', 12),
    ('STEAM_0:0:20', 'surf_kitsune', 15), ('STEAM_0:0:11', 'surf_kitsuneS2', 3), ('STEAM_0:1:5', 'surf_kitsuneS2', 4),
    ('STEAM_0:0:20', 'surf_mesa', 20), ('STEAM_0:0:11', 'surf_mesa', 25);
INSERT INTO admins VALUES ('mod', 'modpw', 1), ('boss', 'bosspw', 2);
INSERT INTO hlstats_Servers (act_map) VALUES ('surf_kitsune');
INSERT INTO hlstats_Livestats VALUES ('[U:1:11]'), ('STEAM_0:0:20');
