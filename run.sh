#!/bin/sh
# Starts Updater in MicroEmulator: ./run.sh on the 240x320 device, ./run.sh --resizableDevice 320 240 for landscape.
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests dependency:build-classpath -DincludeGroupIds=org.microemu -Dmdep.outputFile=target/emulator.classpath
[ $# -gt 0 ] || set -- --device org/microemu/device/large/device.xml
exec java -Dfile.encoding=ISO-8859-1 -cp "$(cat target/emulator.classpath)" org.microemu.app.Main "$@" target/Updater.jar
