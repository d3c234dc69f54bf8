#!/bin/sh
# Makes the TLS keys of the backend stand-in and the app (run once; the outputs are committed):
#   src/main/assets/client1.p12   PKCS12, the app's client key (HttpVerUtil, MyApp's OkGo)
#   src/main/assets/server1.bks   BKS trust store holding the server certificate
#   stubs/server/server.p12       PKCS12, the server key plus the trusted client certificate
# Password of all three: the literal in HttpVerUtil. Certificates are valid for 20 years.
set -e
cd "$(dirname "$0")/../.."
PW='<KEYSTORE_PASSWORD>'
BC=$(find ~/.m2 -name 'bcprov-jdk18on-*.jar' | sort | tail -1)
[ -n "$BC" ] || { echo "bcprov-jdk18on jar not found under ~/.m2" >&2; exit 1; }
T=$(mktemp -d)
trap 'rm -rf "$T"' EXIT
rm -f src/main/assets/client1.p12 src/main/assets/server1.bks stubs/server/server.p12
mkdir -p src/main/assets

keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -sigalg SHA256withRSA -validity 7300 \
  -dname CN=localhost -ext SAN=ip:127.0.0.1,dns:localhost \
  -storetype PKCS12 -keystore stubs/server/server.p12 -storepass "$PW" -keypass "$PW"
keytool -genkeypair -alias client -keyalg RSA -keysize 2048 -sigalg SHA256withRSA -validity 7300 \
  -dname CN=localhost -ext SAN=ip:127.0.0.1,dns:localhost \
  -storetype PKCS12 -keystore src/main/assets/client1.p12 -storepass "$PW" -keypass "$PW"

keytool -exportcert -alias server -keystore stubs/server/server.p12 -storepass "$PW" -file "$T/server.cer"
keytool -exportcert -alias client -keystore src/main/assets/client1.p12 -storepass "$PW" -file "$T/client.cer"

keytool -importcert -noprompt -alias server -file "$T/server.cer" \
  -storetype BKS -providerclass org.bouncycastle.jce.provider.BouncyCastleProvider -providerpath "$BC" \
  -keystore src/main/assets/server1.bks -storepass "$PW"
keytool -importcert -noprompt -alias client -file "$T/client.cer" \
  -storetype PKCS12 -keystore stubs/server/server.p12 -storepass "$PW"
echo "made src/main/assets/client1.p12 src/main/assets/server1.bks stubs/server/server.p12"
