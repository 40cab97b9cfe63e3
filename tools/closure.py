#!/usr/bin/env python3
"""Prints the largest set of files that compile together: the whole tree less the files with errors,
less, again and again, the files that then fail because they lean on a removed one. Run after
`mvn -Pwhole process-classes -Dbuild.dir=DIR`. Usage: closure.py DIR [FOLDER...]: prints the
compiling files below the FOLDERs (relative to src/main/java), as pom include lines."""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(__file__), ".."))
out = sys.argv[1] if len(sys.argv) > 1 else "target"
why = sys.argv[2] if sys.argv[2:3] and sys.argv[2].endswith(".java") else None
folders = [] if why else sys.argv[2:]
ERR = re.compile(r"^(\S+\.java):\d+: error:", re.M)
files = set(open(f"{out}/whole-sources.txt").read().split())
whole = open(f"{out}/whole.log", encoding="utf-8", errors="replace").read()
blocked = {f: "own errors" for f in ERR.findall(whole)}
files -= set(blocked)
SYM = re.compile(r"^(\S+\.java):\d+: error: cannot find symbol\n(?:.*\n){2}\s*symbol:\s+(?:class|variable|method) (\w+)", re.M)
cp = open(f"{out}/classpath.txt").read().strip() + ":" + f"{out}/classes"
while True:
    open(f"{out}/closure-sources.txt", "w").write("\n".join(sorted(files)))
    os.makedirs(f"{out}/closure", exist_ok=True)
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-proc:none",
                        "-XDshould-stop.ifError=FLOW", "-d", f"{out}/closure", "-cp", cp,
                        "-sourcepath", f"{out}/empty-sourcepath", f"@{out}/closure-sources.txt"],
                       capture_output=True, text=True)
    bad = set(ERR.findall(r.stdout + r.stderr))
    for f, sym in SYM.findall(r.stdout + r.stderr):
        blocked.setdefault(f, set())
        if isinstance(blocked[f], set):
            blocked[f].add(sym)
    for f in bad:
        blocked.setdefault(f, set())
    print(f"{len(files)} files, {len(bad)} with errors", file=sys.stderr)
    if not bad:
        break
    files -= bad
if why:
    names = {os.path.basename(f)[:-5]: f for f in blocked}
    seen, todo = set(), [(why, 0)]
    while todo:
        f, depth = todo.pop()
        if f in seen or f not in blocked:
            continue
        seen.add(f)
        reason = blocked[f]
        print("  " * depth + f + ": " + (reason if isinstance(reason, str) else "needs " + ", ".join(sorted(reason))))
        if not isinstance(reason, str):
            todo.extend((names[s], depth + 1) for s in reason if s in names)
    sys.exit(0)
for f in sorted(files):
    rel = re.sub(r"^(src/main/java|stubs)/", "", f)
    if not folders or any(rel.startswith(d.rstrip("/") + "/") for d in folders):
        print(f"                <include>{rel}</include>")
