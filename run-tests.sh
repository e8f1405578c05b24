#!/usr/bin/env bash
# Builds and runs every test, with a throwaway PostgreSQL server on localhost for the database
# tests; the server and its files are gone when the script ends.
set -euo pipefail
cd "$(dirname "$0")"
port=${D101_PG_PORT:-54329}
bin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)
if [ -z "$bin" ]; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
    bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
fi
# initdb and pg_ctl refuse root: run them as postgres then.
as_owner() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
dir=$(mktemp -d)
[ "$(id -u)" != 0 ] || chown postgres "$dir"
as_owner "$bin/initdb" -D "$dir/data" -A trust -U d101 >/dev/null
as_owner "$bin/pg_ctl" -D "$dir/data" -o "-p $port -k $dir -c listen_addresses=localhost" -l "$dir/log" -w start >/dev/null
trap 'as_owner "$bin/pg_ctl" -D "$dir/data" -m fast -w stop >/dev/null; rm -rf "$dir"' EXIT
"$bin/psql" -h localhost -p "$port" -U d101 -d postgres -q -v ON_ERROR_STOP=1 -f src/main/resources/d101_loader.sql
D101_JDBC_URL="jdbc:postgresql://localhost:$port/postgres?user=d101" mvn -B test "$@"
