#!/usr/bin/env bash
# Starts the app under Robolectric (its host) with the stand-in server: see README.md.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=stubs/server/truststore.jks \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" host.StartApp
