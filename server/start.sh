#!/usr/bin/env bash
# Starts a throwaway PostgreSQL cluster and parse-server, both on 127.0.0.1, and writes their PIDs
# to $RUN_DIR/pids for stop.sh. Needs `npm ci` in this folder first.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
RUN_DIR=${RUN_DIR:-/tmp/mellevel-backend}
PG_PORT=${PG_PORT:-54329}
PARSE_PORT=${PARSE_PORT:-1337}
PG_BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

# initdb refuses root: the cluster then belongs to the postgres user
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

rm -rf "$RUN_DIR" && mkdir -p "$RUN_DIR/pg" "$RUN_DIR/files"
[ "$(id -u)" = 0 ] && chown -R postgres "$RUN_DIR/pg"
as_pg "$PG_BIN/initdb" -D "$RUN_DIR/pg/data" -U postgres --auth=trust >"$RUN_DIR/initdb.log"
as_pg "$PG_BIN/pg_ctl" -D "$RUN_DIR/pg/data" -l "$RUN_DIR/pg/postgres.log" -w \
  -o "-h 127.0.0.1 -p $PG_PORT -k $RUN_DIR/pg" start >/dev/null
head -n 1 "$RUN_DIR/pg/data/postmaster.pid" >"$RUN_DIR/pids"
"$PG_BIN/createdb" -h 127.0.0.1 -p "$PG_PORT" -U postgres mellevel

cd "$RUN_DIR/files"
DATABASE_URI="postgres://postgres@127.0.0.1:$PG_PORT/mellevel" PARSE_PORT=$PARSE_PORT \
  nohup node "$here/index.js" >"$RUN_DIR/parse-server.log" 2>&1 &
echo $! >>"$RUN_DIR/pids"

for _ in $(seq 60); do
  if curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" >/dev/null; then
    echo "parse-server is up on http://127.0.0.1:$PARSE_PORT/parse"; exit 0
  fi
  sleep 1
done
echo "parse-server did not come up:" >&2; cat "$RUN_DIR/parse-server.log" >&2; exit 1
