#!/bin/sh
# Makes the stub server's TLS material (JDK keytool only): server.p12 (key + certificate whose
# SANs list every host the app calls) and truststore.p12 (the CA that surefire's argLine trusts).
set -eu
cd "$(dirname "$0")"
SAN="dns:posts.example,dns:cricket-exchange.firebaseio.com,dns:your-project-id.firebaseio.com,dns:livescore-db.example,dns:banners.sample-host.example,dns:images.sample-host.example,dns:localhost,ip:127.0.0.1"
PW=changeit
rm -f ca.p12 server.p12 truststore.p12 ca.crt stub.csr stub.crt
keytool -genkeypair -noprompt -alias ca -keyalg RSA -keysize 2048 -startdate -2d -validity 36500 \
  -dname "CN=liveline stub CA" -ext bc:c -ext ku:c=keyCertSign,cRLSign -keystore ca.p12 -storetype PKCS12 -storepass $PW
keytool -exportcert -rfc -alias ca -keystore ca.p12 -storepass $PW > ca.crt
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -startdate -2d -validity 36500 \
  -dname "CN=liveline stub" -keystore server.p12 -storetype PKCS12 -storepass $PW
keytool -certreq -alias stub -keystore server.p12 -storepass $PW > stub.csr
keytool -gencert -rfc -alias ca -keystore ca.p12 -storepass $PW -startdate -2d -validity 36500 \
  -ext "san=$SAN" -ext ku:c=digitalSignature,keyEncipherment -ext eku=serverAuth -infile stub.csr > stub.crt
keytool -importcert -noprompt -alias ca -file ca.crt -keystore server.p12 -storepass $PW
keytool -importcert -noprompt -alias stub -file stub.crt -keystore server.p12 -storepass $PW
keytool -importcert -noprompt -alias liveline-stub-ca -file ca.crt -keystore truststore.p12 -storetype PKCS12 -storepass $PW
rm -f ca.p12 ca.crt stub.csr stub.crt
