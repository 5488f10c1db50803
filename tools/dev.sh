#!/usr/bin/env bash
# Build helper for the Maven build of this Android app (see README.md).
#   tools/dev.sh test     installs what is missing, builds and runs all tests
#   tools/dev.sh camera   starts the stand-in camera on 127.0.0.1 (ports 80 and 3333)
#   tools/dev.sh start [agreed] [wifi]
#                         starts the app under Robolectric against the stand-in camera
#   tools/dev.sh prepare  only the Android part: AAR classes and aapt's R and resource package
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
fw=/usr/share/android-framework-res/framework-res.apk

install_missing() {
  command -v aapt >/dev/null && [ -f "$fw" ] && return
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
}

aars() {
  [ -f "$out/aar-classes.jar" ] && return
  rm -rf "$out/aar" "$out/aar-x" "$out/classes" && mkdir -p "$out/aar-x" "$out/classes"
  mvn -q -B -f tools/aar-pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$out/aar"
  for f in "$out"/aar/*.aar; do
    d="$out/aar-x/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out/classes"
  done
  rm -rf "$out/classes/META-INF" && jar cf "$out/aar-classes.jar" -C "$out/classes" .
}

resources() {
  local res=() pkgs=com.obririx.widget d p
  for d in "$out"/aar-x/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  done
  rm -rf "$out/r" && mkdir -p "$out/r" "$out/config/com/android/tools"
  aapt package -f -m -J "$out/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets --auto-add-overlay --extra-packages "$pkgs" -I "$fw" -F "$out/app.ap_"
  cat > "$out/config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalmevan.novatekdvr
EOF
}

prepare() { install_missing; aars; resources; }

case "${1:-test}" in
  prepare) prepare ;;
  test) prepare; mvn -B test ;;
  camera) prepare; mvn -q -B compile
    java -cp target/classes standin.camera.StandInCamera stubs/camera-media ;;
  start) prepare; shift; opts=()
    for a in "$@"; do opts+=("-Dstart.$a=true"); done
    mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${opts[@]}" ;;
  *) echo "usage: tools/dev.sh [test|camera|start|prepare]" >&2; exit 2 ;;
esac
