#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests (the build installs Debian's aapt and framework-res.apk when they are missing).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp test "$@"
