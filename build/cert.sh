#!/usr/bin/env bash
# Makes the stub ERP server's certificate for localhost, once: target/stub-keystore.p12 (server key and
# certificate, CN=localhost, SAN dns:localhost,ip:127.0.0.1) and target/stub-truststore.p12 (that certificate
# only), which the test and start JVMs trust through -Djavax.net.ssl.trustStore. Password: changeit.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
KS=$T/stub-keystore.p12 TS=$T/stub-truststore.p12 PW=changeit
mkdir -p "$T"
if [ ! -f "$KS" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$KS" -storepass $PW -keypass $PW -noprompt
  rm -f "$TS"
fi
if [ ! -f "$TS" ]; then
  keytool -exportcert -alias stub -keystore "$KS" -storepass $PW -rfc -file "$T/stub-cert.pem"
  keytool -importcert -alias stub -file "$T/stub-cert.pem" -storetype PKCS12 -keystore "$TS" -storepass $PW -noprompt
fi
