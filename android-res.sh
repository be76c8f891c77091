#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,all} into
# something javac, surefire and Robolectric can use, then compiles the Android resources with aapt.
#   usage: android-res.sh <basedir> <app package> [more:R:packages] [build folder, default target]
#   (run by the pom in generate-sources)
#   3rd argument: extra packages (':'-separated) that need an R class with the app's ids
#   (never com.pelveto: its hand-written R is compiled as is).
set -euo pipefail
BASE=${1:-.}; APP_PKG=${2:?app package}; MORE_PKGS=${3:-}
cd "$BASE"
T=${4:-target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

explode() {  # explode <aar> -> prints the directory it was unpacked into
  local aar=$1 dir=${1%.aar}
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  echo "$dir"
}
classes_into() {  # classes_into <aar dir> <output dir>: classes.jar + libs/*.jar
  local d=$1 out=$2 j
  mkdir -p "$out"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF"
}

RES_ARGS=(); PKGS=()
# 1. compile-scope AARs: classes into target/classes, res dirs + R packages collected for aapt
for aar in $(cd $T/aar/main 2>/dev/null && find . -name '*.aar' | sort); do
  d=$(explode "$T/aar/main/$aar")
  classes_into "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# 2. test-only AARs (e.g. androidx.test:monitor from Robolectric): classes into target/test-classes
for aar in $(cd $T/aar/all 2>/dev/null && find . -name '*.aar' | sort); do
  [ -f "$T/aar/main/$aar" ] && continue
  d=$(explode "$T/aar/all/$aar")
  classes_into "$d" "$T/test-classes"
done

# 3. aapt: app res first (first -S wins), then the AARs' res as auto-added overlays
[ -n "$MORE_PKGS" ] && PKGS+=(${MORE_PKGS//:/ })
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
mkdir -p $T/generated-sources/r
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F $T/resources.ap_
