#!/usr/bin/env bash
# Stops what start.sh started, by the PIDs it wrote.
RUN_DIR=${RUN_DIR:-/tmp/mellevel-backend}
[ -f "$RUN_DIR/pids" ] || exit 0
while read -r pid; do
  kill "$pid" 2>/dev/null
  for _ in $(seq 30); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
done < <(tac "$RUN_DIR/pids")
rm -f "$RUN_DIR/pids"
