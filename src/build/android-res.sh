#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the
# class path, and runs Debian's aapt to make R.java and the resource package (.ap_)
# that Robolectric reads. Called by exec-maven-plugin in generate-sources.
# Args: <target dir> <app package> <manifest> <app res dir> [<app assets dir>] [<extra R packages, a:b>]
set -euo pipefail
TARGET=$1 APP_PKG=$2 MANIFEST=$3 APP_RES=$4 ASSETS=${5:-} MORE_PKGS=${6:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unzip() { # unzip if installed, else the JDK's jar tool
  if command -v unzip >/dev/null; then command unzip "$@"; else local f=$2 d=$4; mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
}
unpack() { # $1 = .aar file -> directory beside it, same name without .aar
  local d=${1%.aar}
  rm -rf "$d"; unzip -qo "$1" -d "$d"
}

CLASSES=$TARGET/classes
mkdir -p "$CLASSES" "$TARGET/generated-sources/r"
RES_ARGS=() PKGS=()
# main-scope AARs: classes into target/classes (on javac's and surefire's class path), res into the overlay list
for aar in "$TARGET"/aar/main/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar"; d=${aar%.aar}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLASSES"
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    # its code reads <its manifest package>.R: aapt writes one R per --extra-packages entry
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# test-scope AARs (androidx.test:monitor, ...): classes into target/test-classes (tests and the start command)
mkdir -p "$TARGET/test-classes"
for aar in "$TARGET"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar"; d=${aar%.aar}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$TARGET/test-classes"
done

[ -n "$MORE_PKGS" ] && IFS=: read -ra MORE <<<"$MORE_PKGS" && PKGS+=("${MORE[@]}")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vx "$APP_PKG" || true; } | awk 'NF && !seen[$0]++' | paste -sd: -)
ASSET_ARGS=()
if [ -n "$ASSETS" ] && [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi
echo "aapt: app res + ${#RES_ARGS[@]} library res args; extra packages: $EXTRA"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$APP_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"
# the app's own source tree already holds conn.com.goodfresh.Manifest (its permission constant)
rm -f "$TARGET/generated-sources/r/${APP_PKG//.//}/Manifest.java"
