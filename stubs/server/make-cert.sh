#!/bin/sh
# Makes the picture server stand-in's self-signed certificate for images.example
# (server.p12) and a trust store holding it (trust.p12), in the folder given.
set -e
cd "$1"
rm -f server.p12 trust.p12 server.cer
keytool -genkeypair -alias images -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=images.example -ext SAN=dns:images.example -storetype PKCS12 \
  -keystore server.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias images -keystore server.p12 -storepass changeit -file server.cer
keytool -importcert -noprompt -alias images -file server.cer -storetype PKCS12 \
  -keystore trust.p12 -storepass changeit
