#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs of the
# dependency closure into target/aar/main (compile+runtime scope) and target/aar/test (test-only).
# Does what the Android Gradle plugin would:
#  - puts each AAR's classes.jar (+ libs/*.jar) on the class path: main AARs -> target/classes,
#    test-only AARs (androidx.test:monitor, ...) -> target/test-classes;
#  - compiles app + library resources and the assets with aapt v1 against the API 29 framework into
#    target/bengalirecipes.ap_ (binary resources for Robolectric) and R.java for the app package and
#    every library package that has resources (--extra-packages), into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unjar() { # unjar <aar-dir> <dest>
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for a in $T/aar/*/*.aar; do  # unpack each AAR once, into a folder beside it
  [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done
res=() pkgs=()
for d in $T/aar/main/*/; do
  unjar "$d" $T/classes
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for d in $T/aar/test/*/; do [ -d "$d" ] && unjar "$d" $T/test-classes; done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/bengalirecipes.ap_ \
  --extra-packages "$extra"
