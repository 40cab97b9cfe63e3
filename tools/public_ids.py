#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource number written in the code in the build
(the whole tree less pom.xml's excludes) keeps its value, under the name that com/dratavia/live/R$*.java (else
com/lorlero/depend/R$*.java) gives it. Prints the numbers it could not place.
`public_ids.py --list FOLDER...` (folders below src/main/java or stubs) prints instead the resources
that the numbers in those folders need: type, name, number. Ids are declared here too (aapt pins
only ids that a values file declares)."""
import glob, os, re, sys

os.chdir(os.path.join(os.path.dirname(__file__), ".."))
JAVA = "src/main/java/"
FIELD = re.compile(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);")
NUM = re.compile(r"\b(0x7[fF][0-9a-fA-F]{6}|21[0-9]{8})\b")

tables = {}
for pkg in ("com/dratavia/live", "com/lorlero/depend"):
    for f in sorted(glob.glob(JAVA + pkg + "/R$*.java")):
        rtype = f.split("R$")[1][:-5]
        if rtype == "styleable":
            continue
        for name, value in FIELD.findall(open(f, encoding="utf-8").read()):
            tables.setdefault(int(value, 0), (rtype, name))

pom = open("pom.xml", encoding="utf-8").read()
excludes = [re.escape(e).replace(r"\*\*", ".*").replace(r"\*", "[^/]*") + "$"
            for e in re.findall(r"<exclude>(.*?)</exclude>", pom.split("<id>default-compile</id>")[1])]
listing = sys.argv[1:2] == ["--list"]
folders = [a.rstrip("/") + "/" for a in sys.argv[2:]] if listing else [""]
files = set()
for root in (JAVA, "stubs/"):
    for f in glob.glob(root + "**/*.java", recursive=True):
        rel = f[len(root):]
        if any(rel.startswith(d) for d in folders) and not any(re.match(e, rel) for e in excludes):
            files.add(f)

used, unknown = {}, []
for f in sorted(files):
    if re.search(r"/R(\$\w+)?\.java$", f):
        continue
    for n in NUM.findall(open(f, encoding="utf-8").read()):
        v = int(n, 0)
        if v in tables:
            used[v] = tables[v]
        else:
            unknown.append((f, n))

if listing:
    for v, (rtype, name) in sorted(used.items()):
        print("%s %s 0x%08x" % (rtype, name, v))
    for f, n in unknown:
        print("not in a table: %s %s" % (f, n))
    sys.exit(0)
defined = set()
for f in glob.glob("src/main/res/*/*"):
    folder = os.path.basename(os.path.dirname(f)).split("-")[0]
    text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
    if folder == "values":
        for tag, name in re.findall(r'<(\w+)[^>]*?\bname="([^"]+)"', text):
            defined.add(({"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(tag, tag), name))
        for name in re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"|<item[^>]*name="([^"]+)"[^>]*type="id"', text):
            defined.add(("id", name[0] or name[1]))
    else:
        defined.add((folder, os.path.basename(f).split(".")[0]))
    defined.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))
for v, key in sorted(used.items()):
    if key not in defined and key[0] != "id":
        print("no resource yet: %s %s" % key)
        del used[v]
with open("src/main/res/values/public.xml", "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/public_ids.py. -->\n<resources>\n')
    for v, (rtype, name) in sorted(used.items()):
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (rtype, name, v))
    for v, (rtype, name) in sorted(used.items()):
        if rtype == "id":
            out.write('    <item type="id" name="%s" />\n' % name)
    out.write("</resources>\n")
for f, n in unknown:
    print("not in a table: %s %s" % (f, n))
print("%d numbers pinned" % len(used))
