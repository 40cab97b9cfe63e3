#!/usr/bin/env bash
# Compiles the whole tree (src/main/java and stubs/, less the R tables that aapt makes again) without
# failing, and prints the number of errors left per folder. Run through `mvn -Pwhole process-classes`
# (which makes R and the class path first); the argument is the build folder, target by default.
cd "$(dirname "$0")/.." || exit 1
out=${1:-target}
find src/main/java stubs -name '*.java' ! -name 'R.java' ! -name 'R$*.java' > "$out/whole-sources.txt"
rm -rf "$out/whole" && mkdir -p "$out/whole"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -XDshould-stop.ifError=FLOW -d "$out/whole" \
  -cp "$(cat "$out/classpath.txt"):$out/classes" -sourcepath "$out/empty-sourcepath" \
  @"$out/whole-sources.txt" > "$out/whole.log" 2>&1
grep -E '^[^ ]+\.java:[0-9]+: error:' "$out/whole.log" | sed -E 's#^(src/main/java/|stubs/)##; s#/[^/]+\.java:.*##' \
  | sort | uniq -c | sort -k2 > "$out/whole-errors.txt"
cat "$out/whole-errors.txt"
echo "errors in all: $(grep -cE '\.java:[0-9]+: error:' "$out/whole.log")"
