#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) on 127.0.0.1:PORT (default: a free port) and the app's
# launcher activity in Robolectric, follows the launch to the screen it lands on, and writes
# target/start/screen.png and target/start/texts.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.port="${1:-0}"
