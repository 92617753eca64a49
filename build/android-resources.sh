#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class paths and makes R and resources.ap_ with Debian's aapt.
# Usage: android-resources.sh <basedir> <build dir>
set -euo pipefail
base=$1 out=$2
res=() packages=()
for scope in main test; do
  [ "$scope" = main ] && classes=$out/classes || classes=$out/test-classes
  mkdir -p "$classes"
  for aar in "$out"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
      res+=(-S "$dir/res")
    fi
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done
mkdir -p "$out/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
