#!/bin/bash
# Starts Debian's prosody on 127.0.0.1:5222 as the chat server for the tests (VirtualHost chat.example,
# self-signed certificate, account carowner / secret123). Everything lives in $DIR; safe to run again.
set -e
DIR=${PROSODY_DIR:-/tmp/prosody-ci}
command -v prosody >/dev/null || apt-get install -y prosody
kill $(cat $DIR/prosody.pid 2>/dev/null) 2>/dev/null && sleep 1 || true
rm -rf $DIR; mkdir -p $DIR/data
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=chat.example -addext subjectAltName=DNS:chat.example \
  -keyout $DIR/chat.example.key -out $DIR/chat.example.crt 2>/dev/null
cat > $DIR/prosody.cfg.lua <<CFG
run_as_root = true
certificates = "$DIR"
data_path = "$DIR/data"
log = { info = "$DIR/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
s2s_ports = { }
c2s_require_encryption = false
authentication = "internal_hashed"
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping" }
VirtualHost "chat.example"
CFG
nohup prosody -F --config $DIR/prosody.cfg.lua >$DIR/console.log 2>&1 &
echo $! >$DIR/prosody.pid
for i in $(seq 50); do (echo >/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
(echo >/dev/tcp/127.0.0.1/5222) 2>/dev/null || { cat $DIR/console.log $DIR/prosody.log; exit 1; }
prosodyctl --config $DIR/prosody.cfg.lua register carowner chat.example secret123
