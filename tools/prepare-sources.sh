#!/usr/bin/env bash
# Copies src/main/java into target/app-src, less the files listed in build-excluded.txt
# (one path a line, relative to src/main/java; '#' starts a comment). Both kotlinc and javac compile target/app-src.
# The app's classes from an earlier build are removed, so a left-out file can't be found there.
set -euo pipefail
cd "${1:-.}"
rm -rf target/app-src; mkdir -p target/app-src target/classes
cp -r src/main/java/. target/app-src/
for d in src/main/java/*/; do d=$(basename "$d"); [ "$d" = com ] || rm -rf "target/classes/$d"; done
rm -rf target/classes/com/ixtadex
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build-excluded.txt | grep -v '^$' | while read -r f; do rm -f "target/app-src/$f"; done || true
echo "prepare-sources: $(find target/app-src -type f | wc -l) files in the build"
