# Stand-in for the app's remote web service (/election/api/webservice.php), used for tests and tries.
# In-memory state, seeded from stubs/data.json at start; nothing is written to disk.
# Serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (one ThreadingHTTPServer, one thread each).
# Usage: python3 webservice.py [CERT.pem KEY.pem]   (or env WS_CERT, WS_KEY; without them HTTP only)
# Env for local tries: WS_BIND (127.0.0.1), WS_HTTP_PORT (80), WS_HTTPS_PORT (443), WS_LOG=1 logs requests.
import datetime, hashlib, html, json, os, re, ssl, struct, sys, threading, zlib
from email.message import Message
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as fh:
    DATA = json.load(fh)
MEN = {m['id']: m for m in DATA['candidates']}  # candidate id -> candidate (profile, login, news)
for m in MEN.values():
    m.setdefault('username', m['email'])  # the login name stays the seed email even if the email is edited
SUBS = {}     # device id -> set of subscribed candidate ids
UNREAD = {}   # device id -> unread message count
LAST = {}     # device id -> id of the candidate whose message the device got last
MESSAGES = []  # (candidate id, message) as sent
UPLOADS = {}  # file name -> bytes
LOCK = threading.Lock()
PAGE = 5  # electionmanlist page size
BASE = 'https://www.election-host.example'
PROFILE = ('id', 'name', 'address', 'email', 'fax', 'phone1', 'phone2', 'resume', 'website')
NEWS = ('id', 'title', 'created', 'description', 'image')


class Fail(Exception):
    pass


def num(f, key):
    try:
        return int(f.get(key, ''))
    except ValueError:
        raise Fail('missing or bad ' + key)


def man(f, key):
    m = MEN.get(num(f, key))
    if m is None:
        raise Fail('unknown ' + key)
    return m


def profile(m, **extra):
    p = {k: m[k] for k in PROFILE}
    p['image'] = m['image']
    p.update(extra)
    return p


def news(m):
    return [{k: n[k] for k in NEWS} for n in m['news']]


def mandata(m, dev):
    status = 'yes' if m['id'] in SUBS.get(dev, ()) else 'no'
    return {'electionmandata': {'profile': profile(m, subscriber_status=status), 'news': news(m)}}


def t_login(f):
    for m in MEN.values():
        if m['username'] == f.get('username') and m['password'] == f.get('password'):
            return {'login': {'profile': profile(m, type=m.get('type', 1)), 'news': news(m)}}
    raise Fail('failure')


def t_electionmanlist(f):
    cat = int(f.get('category') or 0)
    men = [m for m in MEN.values() if cat in (0, m['category'])]
    if 'page' in f:
        p = num(f, 'page')
        men = men[(p - 1) * PAGE:p * PAGE] if p > 0 else []
    return {'electionmanlist': [{'id': m['id'], 'name': m['name'], 'image': m['image']} for m in men]}


def t_resetcount(f):
    dev = f.get('deviceid', '')
    count = UNREAD.pop(dev, 0)
    if dev not in LAST:
        raise Fail('no message for this device')
    return dict(mandata(MEN[LAST[dev]], dev), count=count)


def t_subscribe(f, on=True):
    m, dev = man(f, 'electionmanid'), f.get('deviceid', '')
    subs = SUBS.setdefault(dev, set())
    subs.add(m['id']) if on else subs.discard(m['id'])
    return {'message': 'Subscribed' if on else 'Unsubscribed'}


def t_editprofile(f):
    m, image = man(f, 'userid'), f.get('image')
    if image and image not in UPLOADS:
        raise Fail('no uploaded file named ' + image)
    for k in PROFILE[1:]:
        if k in f:
            m[k] = f[k]
    if image:
        m['image'] = BASE + '/election/uploads/' + image
    return {'message': 'Profile updated'}


def t_editresume(f):
    m = man(f, 'userid')
    if 'resume' not in f:
        raise Fail('missing resume')
    m['resume'] = f['resume']
    return {'message': 'Resume updated'}


def t_addnews(f):
    m = man(f, 'userid')
    if not f.get('title'):
        raise Fail('missing title')
    nid = max([n['id'] for c in MEN.values() for n in c['news']] + [0]) + 1
    m['news'].append({'id': nid, 'title': f['title'], 'created': datetime.date.today().isoformat(),
                      'description': f.get('description', ''),
                      'image': f.get('image') or '%s/images/news%d.png' % (BASE, nid)})
    return {'message': 'News added', 'newsid': nid}


def t_newsdelete(f):
    m, nid = man(f, 'userid'), num(f, 'newsid')
    keep = [n for n in m['news'] if n['id'] != nid]
    if len(keep) == len(m['news']):
        raise Fail('no such news item of this user')
    m['news'] = keep
    return {'message': 'News deleted'}


def t_sendmsg(f):
    m, text = man(f, 'userid'), f.get('message', '').strip()
    if not text:
        raise Fail('empty message')
    MESSAGES.append((m['id'], text))
    devs = [d for d, s in SUBS.items() if m['id'] in s]
    for d in devs:
        UNREAD[d] = UNREAD.get(d, 0) + 1
        LAST[d] = m['id']
    return {'message': 'Sent to %d subscribers' % len(devs)}


TYPES = {
    'slideshow': lambda f: {'slideshow': DATA['slideshow']},
    'banner': lambda f: {'banner': DATA['banner']},
    'headlines': lambda f: {'headlines': DATA['headlines']},
    'category': lambda f: {'category': DATA['category']},
    'allnews': lambda f: {'allnews': [dict(n, name=m['name']) for m in MEN.values() for n in news(m)]},
    'login': t_login,
    'logout': lambda f: man(f, 'userid') and {'message': 'Logout success'},
    'electionmanlist': t_electionmanlist,
    'electionmandata': lambda f: mandata(man(f, 'electionmanid'), f.get('deviceid', '')),
    'resetcount': t_resetcount,
    'subscribe': t_subscribe,
    'unsubscribe': lambda f: t_subscribe(f, False),
    'editprofile': t_editprofile,
    'editresume': t_editresume,
    'addnews': t_addnews,
    'newsdelete': t_newsdelete,
    'sendmsg': t_sendmsg,
}


def upload(ctype, body):
    """multipart/form-data: keeps the file part 'imageprofile' under its file name."""
    msg = Message()
    msg['Content-Type'] = ctype
    boundary = msg.get_boundary()
    if not boundary:
        raise Fail('multipart without boundary')
    for part in body.split(b'--' + boundary.encode())[1:-1]:
        head, _, content = part[2:].partition(b'\r\n\r\n')
        name = re.search(rb'\bname="([^"]*)"', head)
        fname = re.search(rb'filename="([^"]*)"', head)
        if name and name.group(1) == b'imageprofile' and fname:
            fname = os.path.basename(fname.group(1).decode('utf-8', 'replace'))
            if fname:
                UPLOADS[fname] = content[:-2]  # drop the CRLF before the boundary
                return {'message': 'Image uploaded', 'image': fname, 'url': BASE + '/election/uploads/' + fname}
    raise Fail('no file part imageprofile')


def png(name):
    """A 32x32 solid-colour PNG, the colour taken from the name."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rgb = hashlib.md5(name.encode()).digest()[:3]
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 32, 32, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress((b'\0' + rgb * 32) * 32)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    timeout = 60

    def log_message(self, fmt, *args):
        if os.environ.get('WS_LOG'):
            sys.stderr.write('webservice: %s\n' % (fmt % args))

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', '').lower():
            out = b''
            while True:
                size = int(self.rfile.readline().split(b';')[0], 16)
                out += self.rfile.read(size)
                self.rfile.readline()
                if not size:
                    return out
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def do_POST(self):
        url, body = urlsplit(self.path), self.body()
        if url.path != '/election/api/webservice.php':
            return self.send(404, b'{"result":"false","message":"not found"}', 'application/json')
        ctype = self.headers.get('Content-Type', '')
        try:
            with LOCK:
                if ctype.lower().startswith('multipart/form-data'):
                    answer = upload(ctype, body)
                else:
                    form = parse_qs(body.decode('utf-8', 'replace'), keep_blank_values=True)
                    for k, v in parse_qs(url.query, keep_blank_values=True).items():
                        form.setdefault(k, v)
                    f = {k: v[0] for k, v in form.items()}  # a repeated key: the first value wins
                    if f.get('type') not in TYPES:
                        raise Fail('unknown type: %s' % f.get('type'))
                    answer = TYPES[f['type']](f)
            answer = dict({'result': 'true'}, **answer)
        except Fail as e:
            answer = {'result': 'false', 'message': str(e)}
        self.send(200, json.dumps(answer).encode(), 'application/json; charset=utf-8')

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        if path.startswith('/images/'):
            return self.send(200, png(path[8:]), 'image/png')
        if path.startswith('/election/uploads/'):
            data = UPLOADS.get(path[18:])
            if data is None:
                return self.send(404, b'no such upload', 'text/plain')
            return self.send(200, data, 'image/png' if path.endswith('.png') else 'application/octet-stream')
        where = html.escape(self.headers.get('Host', '') + path)
        page = '<html><head><title>%s</title></head><body><h1>%s</h1><p>Stand-in page.</p></body></html>'
        self.send(200, (page % (where, where)).encode(), 'text/html; charset=utf-8')

    do_HEAD = do_GET


class Server(ThreadingHTTPServer):
    request_queue_size = 64
    def handle_error(self, request, addr):  # quiet: dropped connections, failed TLS handshakes
        if os.environ.get('WS_LOG'):
            sys.stderr.write('webservice: error from %s: %s\n' % (addr, sys.exc_info()[1]))


class TLSServer(Server):
    context = None

    def finish_request(self, sock, addr):  # TLS handshake in the request's own thread
        sock.settimeout(Handler.timeout)
        super().finish_request(self.context.wrap_socket(sock, server_side=True), addr)


def main():
    cert = sys.argv[1] if len(sys.argv) > 1 else os.environ.get('WS_CERT')
    key = sys.argv[2] if len(sys.argv) > 2 else os.environ.get('WS_KEY', cert)
    bind = os.environ.get('WS_BIND', '127.0.0.1')
    servers = [Server((bind, int(os.environ.get('WS_HTTP_PORT', 80))), Handler)]
    if cert:
        tls = TLSServer((bind, int(os.environ.get('WS_HTTPS_PORT', 443))), Handler)
        tls.context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        tls.context.load_cert_chain(cert, key)
        servers.append(tls)
    else:
        sys.stderr.write('webservice: no certificate given, HTTP only\n')
    threads = [threading.Thread(target=s.serve_forever, daemon=True) for s in servers]
    for t in threads:
        t.start()
    sys.stderr.write('webservice: listening on %s\n' % ', '.join('%s:%d' % s.server_address[:2] for s in servers))
    try:
        for t in threads:
            t.join()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
