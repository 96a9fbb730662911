#!/bin/bash
# Runs inside `mvn` (exec-maven-plugin, phase initialize), after
# dependency:copy-dependencies has copied every AAR to target/aars/<scope>/.
#  1. unpacks each AAR to target/aars/<scope>/<name>/ and puts the classes of its
#     classes.jar (and libs/*.jar) into target/classes (compile/provided/runtime
#     scope) or target/test-classes (test scope): javac, surefire, exec:java see them;
#  2. compiles src/main/res plus every main AAR's res with Debian's aapt v1 into
#     target/resources.ap_ and writes R.java for the app and each library package
#     that has no committed R.java into target/generated-sources/aapt;
#  3. fails if an id in a committed R.java differs from the id aapt gave.
# Usage: tools/android-prep.sh <basedir> <builddir>
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v unzip >/dev/null || ! command -v "$AAPT" >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # Debian, as root: install them
    echo "android-prep: installing unzip aapt android-framework-res" >&2
    apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq unzip aapt android-framework-res >&2
  else
    echo "android-prep: needs unzip, aapt and $FW: apt-get install -y unzip aapt android-framework-res" >&2; exit 1
  fi
fi

main_res=(); main_pkgs=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  case $scope in test) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  mkdir -p "$dest"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    stamp=$dest/.aar-$(basename "$d")
    if [ ! -e "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
      done
      rm -f "$dest/META-INF/MANIFEST.MF"; touch "$stamp"
    fi
    if [ "$scope" != test ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      main_res+=(-S "$d/res")
      main_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

GEN=$T/generated-sources/aapt; TMP=$T/aapt-tmp
rm -rf "$TMP"; mkdir -p "$TMP" "$GEN"
# Library packages of src/main/java that read an R of their own which the first commit lacks:
# aapt writes one for each, like the AAR packages' R.
own_r_pkgs=(com.google.android.libraries.material.speeddial
  com.google.android.libraries.material.circularreveal.cardview
  com.google.android.libraries.social.sendkit.ui.autocomplete)
extra=$(IFS=:; echo "${main_pkgs[*]}:${own_r_pkgs[*]}")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${main_res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$TMP" -F "$T/resources.ap_"
APP_R=$(find "$TMP" -name R.java -path "*/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1 | tr . /)/R.java")
cp "$APP_R" "$T/aapt-app-R.java"
# Copy R.java files only when changed, so javac's stale check can skip an unchanged build.
(cd "$TMP" && find . -name R.java) | while read -r f; do
  [ -f "$B/src/main/java/$f" ] && continue          # a committed R.java of that package wins
  mkdir -p "$GEN/$(dirname "$f")"
  cmp -s "$TMP/$f" "$GEN/$f" || cp "$TMP/$f" "$GEN/$f"
done
rm -rf "$TMP"

# Every id and styleable array in a committed R.java must equal aapt's (decimal, hex or static-block form).
r_ids() { perl -0777 -ne '
  s{/\*.*?\*/}{}gs; s{//[^\n]*}{}g; my ($c, $arr, $vals) = ("", "", "");
  for (split /\n/) {
    $c = $1 if /\bclass\s+(\w+)/;
    if ($arr eq "" && /int\[\]\s+(\w+)\s*=/) { $arr = $1; $vals = ""; s/^.*?=//; }
    if ($arr ne "") { $vals .= " $_";
      if (/\}/) { my @v = map { lc sprintf("0x%x", /^0x/i ? hex : $_) } ($vals =~ /\b(0x[0-9a-fA-F]+|\d+)\b/g);
        print "$c/$arr=[@v]\n"; $arr = ""; } next; }
    while (/(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/g) { my ($n, $v) = ($1, $2);
      printf "%s/%s=0x%x\n", $c, $n, ($v =~ /^0x/i ? hex $v : $v); } }' "$@" | sort -u; }
bad=0
while IFS= read -r -d '' rj; do
  diffs=$(comm -23 <(r_ids "$rj") <(r_ids "$T/aapt-app-R.java"))
  if [ -n "$diffs" ]; then
    echo "android-prep: ids in $rj that aapt did not give (fix res/values/public.xml):" >&2
    echo "$diffs" | head -20 >&2; bad=1
  fi
done < <(find "$B/src/main/java" -name R.java -print0)
[ "$bad" = 0 ] || exit 1
echo "android-prep: $(( ${#main_res[@]} / 2 )) AAR res folders, $(stat -c %s "$T/resources.ap_") bytes in resources.ap_"
