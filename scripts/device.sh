#!/usr/bin/env bash
# Starts the device stand-in (stubs/device): the app runs on a Robolectric "phone" together with the stub server.
# Usage: scripts/device.sh [SCRIPT]   (commands come from SCRIPT, or from standard input; see scripts/example.device)
# BUILD_DIR=... picks another build directory (default target); extra JVM options go in DEVICE_JAVA_OPTS.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
build=${BUILD_DIR:-$top/target}
script=""
[ $# -gt 0 ] && script=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
cd "$top"
mvn -q -B -Dstyle.color=never -Dbuild.dir="$build" test-compile 1>&2
cp_file="$build/device.classpath"
mvn -q -B -Dstyle.color=never -Dbuild.dir="$build" dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$cp_file" 1>&2
# Bytecode verification off as in the tests (surefire's argLine): the WeChat SDK's classes carry no stackmap frames.
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Dfile.encoding=UTF-8 -Dsun.stdout.encoding=UTF-8 \
  ${DEVICE_JAVA_OPTS:-} -cp "$build/test-classes:$build/classes:$(cat "$cp_file")" com.bridario.device.DeviceMain $script
