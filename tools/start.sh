#!/usr/bin/env bash
# Starts the app under Robolectric (its host) with the stand-in server: see README.md.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
# the same JVM settings as the tests (surefire's argLine in pom.xml)
args=$(sed -n 's#.*<argLine>\(.*\)</argLine>.*#\1#p' pom.xml | sed "s#\${project.basedir}#$PWD#g")
# shellcheck disable=SC2086
exec java $args \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" host.StartApp
