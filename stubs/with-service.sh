# Start wrapper for the web-service stand-in (stubs/webservice.py): makes the TLS keys in stubs/.keys/,
# starts the stand-in on 127.0.0.1:80 and :443, runs the given command, stops the stand-in.
# Usage: bash stubs/with-service.sh <command> [args...]   (exits with the command's exit code)
# Keys: .keys/cert.pem, .keys/key.pem, .keys/trust.p12 (PKCS12 trust store, password changeit).
set -u
[ $# -gt 0 ] || { echo "usage: bash $0 <command> [args...]" >&2; exit 2; }
DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
KEYS=$DIR/.keys
NAMES="www.election-host.example www.election-service.example www.newsportal.example www.eventportal.example www.election-api.example"
SAN=$(printf 'DNS:%s,' $NAMES)
ADDR=${WS_BIND:-127.0.0.1}
PORTS="${WS_HTTP_PORT:-80} ${WS_HTTPS_PORT:-443}"
listening() { (exec 3<>"/dev/tcp/$ADDR/$1") 2>/dev/null; }
for port in $PORTS; do
    ! listening "$port" || { echo "with-service: $ADDR:$port is already in use" >&2; exit 1; }
done
mkdir -p "$KEYS"
rm -f "$KEYS/cert.pem" "$KEYS/key.pem" "$KEYS/trust.p12"
out=$(openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=www.election-host.example" \
    -addext "subjectAltName=${SAN%,}" -keyout "$KEYS/key.pem" -out "$KEYS/cert.pem" 2>&1 \
  && keytool -importcert -noprompt -storetype PKCS12 -keystore "$KEYS/trust.p12" -storepass changeit \
    -alias election-stand-in -file "$KEYS/cert.pem" 2>&1) \
  || { echo "$out" >&2; echo "with-service: making the TLS keys failed" >&2; exit 1; }
python3 "$DIR/webservice.py" "$KEYS/cert.pem" "$KEYS/key.pem" &
PID=$!
trap 'kill $PID 2>/dev/null; wait $PID 2>/dev/null' EXIT
trap 'exit 130' INT TERM HUP
up=
for _ in $(seq 100); do  # up to 10 s
    kill -0 $PID 2>/dev/null || break
    up=1
    for port in $PORTS; do listening "$port" || up=; done
    [ -z "$up" ] || break
    sleep 0.1
done
[ -n "$up" ] || { echo "with-service: the web service stand-in did not start" >&2; exit 1; }
"$@"
rc=$?
exit $rc
