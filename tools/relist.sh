#!/usr/bin/env bash
# The lead's upkeep of pom.xml: refills the `lead` block with what compiles together across the
# parts (tools/closure.py), then the pending-tests block with the tests that don't compile or fail
# yet. Usage: tools/relist.sh [BUILD_DIR]   (default target-lead)
cd "$(dirname "$0")/.." || exit 1
out=${1:-target-lead}
mvn -q -o -Pwhole process-classes -Dbuild.dir="$out" > /dev/null 2>&1
python3 tools/closure.py "$out" > "$out/closure-all.txt" || exit 1
python3 tools/collapse.py "$out/closure-all.txt" "$out/whole-sources.txt" > "$out/closure-inc.txt"
block() { python3 - "$@" <<'PY'
import sys
start, end, body = sys.argv[1], sys.argv[2], open(sys.argv[3]).read()
p = open("pom.xml").read()
a = p.index("\n", p.index(start)) + 1
b = p.index(end, a)
b = p.rindex("\n", 0, b) + 1
open("pom.xml", "w").write(p[:a] + body + p[b:])
PY
}
block "<!-- part: lead" "<!-- end: lead -->" "$out/closure-inc.txt"
: > "$out/pending.txt"
for i in 1 2 3 4 5 6; do
  sed 's#.*#                <testExclude>&</testExclude>#' "$out/pending.txt" | sort -u > "$out/pending-inc.txt"
  block "<!-- pending tests -->" "</testExcludes>" "$out/pending-inc.txt"
  rm -rf "$out/test-classes"
  mvn -o test -Dbuild.dir="$out" ${DEVSERVER_HOSTS:+-Ddevserver.hosts=$DEVSERVER_HOSTS} > "$out/pending-log.txt" 2>&1 && break
  sed 's/\x1b\[[0-9;]*m//g' "$out/pending-log.txt" > "$out/pending-plain.txt"
  grep -oE 'src/test/java/[^:]+\.java' "$out/pending-plain.txt" | sed 's#src/test/java/##' > "$out/pending-new.txt"
  grep -E '^\[ERROR\] Tests run:.*FAILURE.*in ' "$out/pending-plain.txt" | grep -oE 'in [A-Za-z0-9_.]+$' \
    | sed 's/^in //; s#\.#/#g; s/$/.java/' >> "$out/pending-new.txt"
  [ -s "$out/pending-new.txt" ] || { echo "tests fail for another reason: see $out/pending-log.txt"; exit 1; }
  sort -u "$out/pending.txt" "$out/pending-new.txt" -o "$out/pending.txt"
done
echo "$(wc -l < "$out/closure-inc.txt") include lines; $(wc -l < "$out/pending.txt") tests pending"
