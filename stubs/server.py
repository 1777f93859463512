# Stand-in for the app's server, which can't be had here: answers the API that ServicePort names
# from a data file. Usage: python3 stubs/server.py [port] [data file]  (defaults 8080, stubs/data.json)
import json, mimetypes, os, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)


def banners(q, base):
    return 0, '成功', {'Items': [{'Url': base + b['Url'], 'Link': base + b['Link']} for b in DATA['banners']]}


def articles(q, base):
    user, ts, count = int(q.get('userId', 0)), int(q.get('ts', time.time())), int(q.get('count', 10))
    pool = [a for a in DATA['articles'] if user == 0 or a['UserId'] == user]
    shown = sorted((a for a in pool if time.mktime(time.strptime(a['Date'], '%Y-%m-%dT%H:%M:%S')) <= ts),
                   key=lambda a: a['Date'], reverse=True)[:count]
    items = [dict(a, Cover=base + a['Cover'], ShareLink=base + a['ShareLink']) for a in shown]
    return 0, '成功', {'Count': len(items), 'OtherData': len(pool), 'Items': items}


def user_where(test):
    return next((u for u in DATA['users'] if test(u)), None)


def exposure(q, base):
    user = user_where(lambda u: str(u['Id']) == q.get('userId'))
    return (0, '成功', user['Exposure']) if user else (1, '用户不存在', None)


def login(q, base):
    user = user_where(lambda u: u['Account'] == q.get('account') and u['Password'] == q.get('password'))
    if not user:
        return 1, '账号或密码错误', None
    return 0, '登录成功', {k: v for k, v in user.items() if k != 'Password'}


API = {'/api/banner/list': banners, '/api/article/list': articles, '/api/ade/exposure': exposure, '/api/user/login': login}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path in API:
            q = {k: v[0] for k, v in parse_qs(url.query).items()}
            code, message, data = API[url.path](q, 'http://%s/' % self.headers['Host'])
            body = json.dumps({'Code': code, 'Message': message, 'Data': data}, ensure_ascii=False).encode('utf-8')
            return self.reply(200, 'application/json; charset=utf-8', body)
        path = os.path.join(HERE, url.path.lstrip('/'))
        if not os.path.isfile(path):
            return self.reply(404, 'text/plain', b'not found')
        with open(path, 'rb') as f:
            self.reply(200, mimetypes.guess_type(path)[0] or 'application/octet-stream', f.read())

    def reply(self, status, kind, body):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    print('stub server on port %d' % PORT)
    ThreadingHTTPServer(('', PORT), Handler).serve_forever()
