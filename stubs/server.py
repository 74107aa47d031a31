#!/usr/bin/env python3
"""Stand-in for the app's API server and its speed-test source, on this machine (see README.md)."""
import argparse, json, re
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

def version(text):
    return [int(n) for n in re.findall(r"\d+", text or "")]


class Handler(BaseHTTPRequestHandler):
    def start(self, length):
        self.send_response(200)
        self.send_header("Content-Length", str(length))
        self.end_headers()

    def answer(self, code, message, data=None):
        body = json.dumps({"code": code, "message": message, "data": data}).encode()
        self.start(len(body))
        self.wfile.write(body)

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        if self.path == "/feedback":
            if not (body.get("content") or "").strip():
                return self.answer(400, "the feedback has no text")
            with open("stubs/feedback.txt", "a+", encoding="utf-8") as f:
                f.write(json.dumps(body, ensure_ascii=False) + "\n")
                f.seek(0)
                count = len(f.readlines())
            self.answer(200, "ok", f"feedback {count} received")
        elif self.path == "/update":
            if version(args.newest) <= version(body.get("version")):
                return self.answer(201, "already the newest version")
            url = f"http://{self.headers['Host']}/download?size=1048576"
            self.answer(200, "ok", {"version": args.newest, "url": url, "content": f"Version {args.newest}"})
        else:
            self.send_error(404)

    def do_GET(self):
        size = int(parse_qs(urlparse(self.path).query)["size"][0])
        self.start(size)
        chunk = bytes(65536)
        while size > 0:
            self.wfile.write(chunk[:size])
            size -= len(chunk)


parser = argparse.ArgumentParser()
parser.add_argument("--newest", default="1.1.0")
args = parser.parse_args()
HTTPServer(("127.0.0.1", 8765), Handler).serve_forever()
