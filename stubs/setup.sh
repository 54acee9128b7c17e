#!/usr/bin/env bash
# Sets up what the leaderboard needs on this machine, from the settings in db.properties:
# installs MariaDB from Debian's packages when missing and starts it, creates the database and
# user, loads the schema and the HLstatsX stand-in tables, and starts the Steam Web API stand-in
# in the background. Run as root (or with sudo) from anywhere; running it again is harmless.
set -euo pipefail
cd "$(dirname "$0")/.."
setting() { sed -n "s/^$1=//p" src/main/resources/db.properties; }
url=$(setting db.url); user=$(setting db.user); password=$(setting db.password)
database=${url##*/}; steam=$(setting steam.api.url); port=${steam##*:}

if ! command -v mariadbd >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$database\`;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL ON \`$database\`.* TO '$user'@'localhost';
SQL
mariadb "$database" < src/main/resources/schema.sql
mariadb "$database" < stubs/hlstatsx.sql

if ! (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; then
    nohup java stubs/SteamWebApi.java "$port" stubs/profiles.txt >/dev/null 2>&1 &
    for _ in $(seq 30); do
        (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null && break
        sleep 1
    done
fi
