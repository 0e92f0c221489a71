#!/usr/bin/env bash
# Turns the project's Android library (AAR) dependencies into something a plain
# Maven build can use, and compiles the Android resources with Debian's aapt.
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml).
#
#   android-prep.sh BASEDIR BUILD_DIR DEPS_ORDERED DEPS_MAIN LOCAL_REPO APP_PACKAGE
#
# DEPS_ORDERED: ':'-joined class path of ALL dependencies in Maven resolution order
#               (dependency:build-classpath with no filter; any filter loses the order)
# DEPS_MAIN:    ':'-joined class path of the compile+runtime dependencies
#
# Outputs:
#   BUILD_DIR/classes/...            classes.jar (+ libs/*.jar) of every main-scope AAR
#   BUILD_DIR/test-classes/...       classes.jar of every test-only AAR (androidx.test:monitor ...)
#   BUILD_DIR/generated-sources/android-r/**/R.java   app R + one R per library package
#   BUILD_DIR/android/AndroidManifest.xml              "merged" manifest (the app's own)
#   BUILD_DIR/android/resources.ap_                    compiled resources + assets (aapt -F)
#   BUILD_DIR/android/R.txt                            symbol table, for debugging
set -euo pipefail
trap 'echo "android-prep: failed at line $LINENO: $BASH_COMMAND" >&2' ERR

BASEDIR=$1 BUILD=$2 DEPS_ORDERED=$3 DEPS_MAIN=$4 REPO=$5 APP_PACKAGE=$6
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
OUT=$BUILD/android
RDIR=$BUILD/generated-sources/android-r

die() { echo "android-prep: $*" >&2; exit 1; }
# references PATTERN JAR...: does any class in the jars contain PATTERN (e.g. a/b/R$)?
references() {
  local pat=$1 jar; shift
  for jar in "$@"; do
    [ -f "$jar" ] || continue
    { unzip -p "$jar" '*.class' 2>/dev/null || true; } | grep -aqF "$pat" && return 0
  done
  return 1
}
command -v "$AAPT" >/dev/null 2>&1 || die "'$AAPT' not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install -y android-framework-res"
command -v unzip >/dev/null 2>&1 || die "unzip not found: apt-get install -y unzip"
[ -f "$MANIFEST" ] || die "no $MANIFEST"

# ---- up-to-date check: skip everything when inputs did not change ----------
inputs=("$MANIFEST" "$0")
[ -d "$APP_RES" ] && inputs+=("$APP_RES")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
stamp=$( { cat "$DEPS_ORDERED" "$DEPS_MAIN"; echo "$APP_PACKAGE ${ANDROID_R_ALL:-}";
           find "${inputs[@]}" -type f -printf '%p %T@ %s\n' | sort; } | md5sum | cut -d' ' -f1 )
if [ -f "$OUT/.stamp" ] && [ "$(cat "$OUT/.stamp")" = "$stamp" ] \
   && [ -f "$OUT/resources.ap_" ] && [ -d "$RDIR" ] && [ -f "$BUILD/classes/.android-prep" ]; then
  exit 0
fi

rm -rf "$OUT" "$RDIR"
mkdir -p "$OUT/aar" "$OUT/assets" "$RDIR" "$BUILD/classes" "$BUILD/test-classes"

declare -A IS_MAIN=()
IFS=':' read -r -a main_entries <<< "$(tr -d '\n' < "$DEPS_MAIN")"
for p in "${main_entries[@]}"; do [ -n "$p" ] && IS_MAIN[$p]=1; done

res_args=()
declare -A SEEN_PKG=()
pkgs=()
IFS=':' read -r -a all_entries <<< "$(tr -d '\n' < "$DEPS_ORDERED")"
for aar in "${all_entries[@]}"; do
  [[ $aar == *.aar ]] || continue
  # unique directory name groupId.artifactId (android.arch.core:runtime and
  # android.arch.lifecycle:runtime are both runtime-1.1.1.aar)
  rel=${aar#"$REPO"/}
  if [[ $rel != "$aar" ]]; then
    vdir=$(dirname "$rel"); adir=$(dirname "$vdir"); gdir=$(dirname "$adir")
    name="${gdir//\//.}.$(basename "$adir")"
  else
    name=$(basename "$aar" .aar)
  fi
  dir=$OUT/aar/$name
  unzip -qo "$aar" -d "$dir"
  if [[ -n ${IS_MAIN[$aar]:-} ]]; then dest=$BUILD/classes; else dest=$BUILD/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [[ -n ${IS_MAIN[$aar]:-} ]] || continue          # test-only AAR: classes only
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$OUT/assets/"
  # an R class is needed only for a library package whose bytecode references
  # its own R (AAR classes.jar ships without R; 8 of the 33 AARs here do)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -z "${SEEN_PKG[$pkg]:-}" ]; then
    if [ -n "${ANDROID_R_ALL:-}" ] || references "${pkg//.//}/R\$" "$dir/classes.jar" "$dir"/libs/*.jar; then
      SEEN_PKG[$pkg]=1; pkgs+=("$pkg")
    fi
  fi
  # a library manifest that declares components or permissions needs a real merge
  if grep -qE '<(activity|service|receiver|provider|uses-permission)[ >]' "$dir/AndroidManifest.xml"; then
    echo "android-prep: NOTE $name declares components/permissions; copy them into src/main/AndroidManifest.xml" >&2
  fi
done
rm -f "$BUILD/classes/META-INF/MANIFEST.MF" "$BUILD/test-classes/META-INF/MANIFEST.MF"

# app assets last so they win over library assets
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS/." "$OUT/assets/"
# "merged" manifest: the app's own (the libraries used add only <uses-sdk>)
cp "$MANIFEST" "$OUT/AndroidManifest.xml"

app_res=()
[ -d "$APP_RES" ] && app_res=(-S "$APP_RES")
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

# aapt: the first -S wins, so the app's res comes first, then the libraries in
# dependency order; --auto-add-overlay lets library-only resources in.
cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$OUT/AndroidManifest.xml"
  "${app_res[@]}" "${res_args[@]}"
  -A "$OUT/assets"
  -I "$FRAMEWORK_RES"
  -J "$RDIR"
  "${extra[@]}"
  --output-text-symbols "$OUT"
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${cmd[@]}" || die "aapt failed; command in $OUT/aapt-command.txt"

touch "$BUILD/classes/.android-prep"
echo "$stamp" > "$OUT/.stamp"
