#!/usr/bin/env bash
# Starts the backend stand-in server (stubs/backend) on 127.0.0.1:PORT (default 8089).
# Point the app at it with the system property dorrotia.api.base=http://127.0.0.1:PORT/
set -euo pipefail
exec mvn -q -f "$(dirname "$0")/backend/pom.xml" compile exec:java -Dexec.args="${1:-8089}"
