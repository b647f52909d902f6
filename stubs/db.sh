#!/usr/bin/env bash
# Stand-in for the host's database: starts the local PostgreSQL, creates the role and database
# that enrole.database.properties names, and loads report.sql. Run as root; safe to run again.
set -euo pipefail
cd "$(dirname "$0")"
version=$(ls /etc/postgresql | sort -V | tail -n 1)
# Readiness is asked of the server itself: the lock files of a server that died hold its pid, which may
# still look alive (an unreaped zombie), so pg_ctl reports it running and a new server refuses to start.
if ! pg_isready -q
then
	pgrep -u postgres -r D,R,S -x postgres >/dev/null || rm -f /var/run/postgresql/.s.PGSQL.*.lock
	pg_ctlcluster --skip-systemctl-redirect "$version" main start || true
fi
for attempt in $(seq 30); do pg_isready -q && break; sleep 1; done
pg_isready || { pg_lsclusters; tail -n 20 "/var/log/postgresql/postgresql-$version-main.log"; exit 1; }
sql() { runuser -u postgres -- psql -tAq -v ON_ERROR_STOP=1 -c "$1"; }
[ -n "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'itim'")" ] || sql "CREATE ROLE itim LOGIN PASSWORD 'itim_pw'"
[ -n "$(sql "SELECT 1 FROM pg_database WHERE datname = 'itimdb'")" ] || sql "CREATE DATABASE itimdb OWNER itim"
PGPASSWORD=itim_pw psql -h 127.0.0.1 -U itim -d itimdb -q -v ON_ERROR_STOP=1 -f report.sql
