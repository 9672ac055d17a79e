#!/bin/bash
# Runs a command with the content server of stubs/server up on 127.0.0.1:80, after installing Debian's
# aapt and framework-res when they are missing. Usage: bash stubs/with-server.sh mvn -B test
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt > /dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
java stubs/server/ContentServer.java &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do (exec 3<> /dev/tcp/127.0.0.1/80) 2> /dev/null && break; sleep 0.2; done
"$@"
