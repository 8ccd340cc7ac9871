#!/bin/bash
# Run by exec-maven-plugin in generate-sources. Environment (set in the pom):
#   BUILD_DIR       target directory
#   AAPT_FRAMEWORK  framework-res.apk for aapt -I (Debian android-framework-res, API 29)
#   ANDROID_ALL_JAR android-all jar (API 35): ids of android attrs newer than API 29
#   RESOURCE_APK    resource apk to write (Robolectric reads it, see test_config.properties)
#   APP_R_PACKAGES  ':'-separated extra packages that get an R class with the app's ids
# Steps:
# 1. unpacks every AAR that maven-dependency-plugin:build-classpath listed to target/aars/<name>/,
#    puts its classes.jar (and libs/*.jar) into target/classes (test-only AARs: test-classes),
#    and makes its res/ digestible for aapt v1 (tools/aapt1-compat.pl);
# 2. builds target/android-ext.apk declaring the android:* attrs the AARs use that API 29 lacks
#    (android:lStar), with their real API 35 ids, as a second aapt -I;
# 3. one aapt run over src/main/res + all AAR res: the resource apk and R.txt (final ids); then
#    tools/gen-r.pl writes R.java for the manifest package and APP_R_PACKAGES (all symbols) and
#    for each AAR package with resources (its own symbols only), all with the same ids.
# 0. first of all, mirrors src/main/java into target/src-built (hard links), less the files that
#    not-yet-built.txt lists: that folder is the build's source directory.
set -euo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-target}
rm -rf "$B/src-built" && mkdir -p "$B/src-built"
find src/main/java -type f | sort | comm -23 - <(grep -v '^#' not-yet-built.txt | sort) \
  | sed 's#^src/main/java/##' | (dest=$(cd "$B/src-built" && pwd) && cd src/main/java && xargs -r cp --parents -l -t "$dest")
echo "src-built: $(find "$B/src-built" -type f | wc -l) files, $(grep -vc '^#' not-yet-built.txt) not yet built"
AARS=$B/aars
GEN=$B/generated-sources/aapt
mkdir -p "$B/classes" "$AARS"

# target/aars-main.txt / aars-all.txt: ':'-separated AAR paths written by
# maven-dependency-plugin:build-classpath (compile scope / all scopes; no trailing newline).
IFS=: read -r -a aar_files < "$B/aars-main.txt" || true
IFS=: read -r -a all_files < "$B/aars-all.txt" || true
new=()
for f in "${all_files[@]}"; do
  d=$AARS/$(basename "$f" .aar)
  # compile-scope AAR classes -> target/classes; test-only ones (androidx.test:monitor from
  # Robolectric) -> target/test-classes
  dest=$B/test-classes
  for m in "${aar_files[@]}"; do [ "$m" = "$f" ] && dest=$B/classes && break; done
  src=$d
  if [ ! -d "$d" ]; then
    rm -rf "$d.tmp" && unzip -q "$f" -d "$d.tmp" && new+=("$d") && src=$d.tmp
  fi
  marker=$dest/.aar-classes/$(basename "$d")
  if [ ! -f "$marker" ]; then
    for j in "$src"/classes.jar "$src"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    mkdir -p "$(dirname "$marker")" && touch "$marker"
  fi
done
if [ ${#new[@]} -gt 0 ]; then
  res=(); for d in "${new[@]}"; do [ -d "$d.tmp/res" ] && res+=("$d.tmp/res"); done
  [ ${#res[@]} -gt 0 ] && perl tools/aapt1-compat.pl "${res[@]}"
  for d in "${new[@]}"; do mv "$d.tmp" "$d"; done
  rm -f "$B/android-ext.apk"
fi

res_dirs=(src/main/res)               # aapt v1: the first -S wins on duplicates
r_specs=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)")
IFS=: read -r -a app_pkgs <<< "${APP_R_PACKAGES:-}" || true
r_specs+=("${app_pkgs[@]}")
for f in "${aar_files[@]}"; do
  d=$AARS/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    r_specs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
done
res_args=(); for r in "${res_dirs[@]}"; do res_args+=(-S "$r"); done

ext=$B/android-ext.apk
if [ ! -f "$ext" ]; then
  x=$B/android-ext; rm -rf "$x"; mkdir -p "$x/res/values"
  aapt dump resources "$AAPT_FRAMEWORK" | sed -n 's/.* android:attr\/\([A-Za-z_]*\):.*/\1/p' | sort -u > "$x/known.txt"
  grep -rhoE 'name="android:[A-Za-z_]+"' "${res_dirs[@]}" | sed 's/.*android:\([A-Za-z_]*\)"/\1/' | sort -u > "$x/used.txt"
  { echo '<resources>'
    for a in $(comm -23 "$x/used.txt" "$x/known.txt"); do
      id=$(javap -constants -cp "$ANDROID_ALL_JAR" 'android.R$attr' | sed -n "s/.* int $a = \([0-9]*\);/\1/p")
      [ -n "$id" ] || { echo "unknown android attr $a" >&2; exit 1; }
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$a" "$a" "$id"
    done
    echo '</resources>'; } > "$x/res/values/attrs.xml"
  echo '<manifest package="android"/>' > "$x/AndroidManifest.xml"
  aapt package -x -f -M "$x/AndroidManifest.xml" -S "$x/res" -F "$ext"
  echo "android-ext.apk: $(grep -c '<public' "$x/res/values/attrs.xml") attrs newer than API 29"
fi

rm -rf "$GEN" "$B/aapt" && mkdir -p "$GEN" "$B/aapt/java"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -I "$AAPT_FRAMEWORK" -I "$ext" \
  -J "$B/aapt/java" --output-text-symbols "$B/aapt" \
  -F "$RESOURCE_APK" 2> >(grep -v 'ResourceType W' >&2)
perl tools/gen-r.pl "$B/aapt/R.txt" "$GEN" "${r_specs[@]}"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R classes, $RESOURCE_APK"
