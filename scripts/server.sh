#!/usr/bin/env bash
# Starts the stub server (stubs/server) on 127.0.0.1. Usage: scripts/server.sh [PORT]   (default 8089)
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
build=${BUILD_DIR:-$top/target}
cd "$top"
mvn -q -B -Dbuild.dir="$build" test-compile
mvn -q -B -Dbuild.dir="$build" dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$build/server.classpath" >/dev/null
exec java -cp "$build/test-classes:$(cat "$build/server.classpath")" com.bridario.stubserver.StubServer "$@"
