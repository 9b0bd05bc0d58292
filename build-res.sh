#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs aapt once: R (package unnamed) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
flavour=${1:-plain}
rm -rf target/aar-x target/generated-sources/r && mkdir -p target/aar-x target/classes target/generated-sources/r
res=() pkgs=()
[ -d "src/flavours/$flavour/res" ] && res+=(-S "src/flavours/$flavour/res")
res+=(-S src/main/res)
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # old aapt rejects @id/ references to ids defined later in a layout: declare the AAR's ids first
    if [ -f "$dir/R.txt" ]; then
      mkdir -p "$dir/res/values"
      known=$(cat "$dir"/res/values*/*.xml | grep -o '<item[^>]*type="id"[^>]*>' | sed -n 's/.*name="\([^"]*\)".*/\1/p' | sort -u || true)
      { echo '<resources>'; awk '$2 == "id" { print $3 }' "$dir/R.txt" | sort -u | comm -23 - <(echo "$known") |
          sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > "$dir/res/values/aar_ids.xml"
    fi
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r "${res[@]}" \
  ${extra:+--extra-packages "$extra"} --custom-package unnamed -M src/main/AndroidManifest.xml -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
