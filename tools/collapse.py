#!/usr/bin/env python3
"""collapse.py CLOSURE SOURCES: turns the include lines of tools/closure.py into folder/** lines where a
whole folder compiles (SOURCES: the whole-sources.txt of a -Pwhole run)."""
import os, re, sys
inc = [l.strip()[len("<include>"):-len("</include>")] for l in open(sys.argv[1]) if "<include>" in l]
closure = set(inc)
allf = [l.strip() for l in open(sys.argv[2])]
allrel = set(re.sub(r"^(src/main/java|stubs)/", "", f) for f in allf)
# folders whose every java file (recursively) is in the closure
def folder_ok(d):
    fs = [f for f in allrel if f.startswith(d + "/")]
    return fs and all(f in closure for f in fs)
out, done = [], set()
for f in sorted(closure):
    parts = f.split("/")
    best = None
    for i in range(len(parts) - 1, 3, -1):
        d = "/".join(parts[:i])
        if folder_ok(d):
            best = d
        else:
            break
    if best:
        if best not in done:
            done.add(best); out.append(best + "/**")
    else:
        out.append(f)
# drop entries covered by a folder entry
folders = [o[:-3] for o in out if o.endswith("/**")]
res = [o for o in out if not any(o != d + "/**" and o.startswith(d + "/") for d in folders)]
for o in res: print("                <include>%s</include>" % o)
