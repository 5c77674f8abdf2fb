#!/usr/bin/env bash
# Builds the app, brings the backend up (server/), runs all tests against it and takes it down.
set -u
cd "$(dirname "$0")"
(cd server && npm ci --no-audit --no-fund) || exit 1
server/start.sh || { server/stop.sh; exit 1; }
mvn -B test
rc=$?
server/stop.sh
exit $rc
