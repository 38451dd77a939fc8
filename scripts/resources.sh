#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes), then links the app's
# and the libraries' resources with Debian's aapt into R.java (app and each library with resources) and
# target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=()
pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
  done
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 refuses three spellings that newer AARs use: <id name>, ids referenced before any declaration,
    # and a format on an android: attribute inside a declare-styleable.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/(<declare-styleable.*?<\/declare-styleable>)/my $s=$1; $s=~s{<attr\s+format="[^"]*"\s+(name="android:)}{<attr $1}g;
       $s=~s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g; $s/gse' {} +
    declared=$(cat "$d"/res/values*/*.xml 2>/dev/null | grep -o 'type="id" name="[^"]*"' | sed 's/.*name="//;s/"//' | sort -u || true)
    used=$(grep -rhoE '@id/[A-Za-z0-9_]+' "$d/res" | sed 's/@id\///' | sort -u || true)
    missing=$(comm -23 <(echo "$used") <(echo "$declared") | grep . || true)
    if [ -n "$missing" ]; then
      mkdir -p "$d/res/values"
      { echo '<resources>'; for i in $missing; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } \
        > "$d/res/values/aapt_ids.xml"
    fi
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --min-sdk-version 21 --target-sdk-version 33 -F $t/resources.ap_
