#!/usr/bin/env bash
# On an Arm machine: ObjectBox ships its native library for x86_64 only, so the tests run in an
# x86_64 JVM under qemu user-mode emulation. This unpacks Debian's amd64 JRE and its libraries into
# a private folder (nothing is installed into the system) and writes a wrapper that surefire uses.
# Usage: x86-jvm.sh <wrapper path>
set -euo pipefail
wrapper="$1"
root="${X86_JVM_ROOT:-$HOME/.cache/madresino-x86-root}"
if [ ! -x "$root/usr/lib/jvm/java-17-openjdk-amd64/bin/java" ]; then
  command -v qemu-x86_64 >/dev/null || { apt-get update -q && apt-get install -y -q --no-install-recommends qemu-user; }
  tmp=$(mktemp -d)
  if ! dpkg --print-foreign-architectures | grep -qx amd64; then
    dpkg --add-architecture amd64
    trap 'dpkg --remove-architecture amd64 || true; apt-get update -q >/dev/null || true' EXIT
  fi
  apt-get update -q >/dev/null
  (cd "$tmp" && apt-get download openjdk-17-jre-headless:amd64 libc6:amd64 libgcc-s1:amd64 libstdc++6:amd64 zlib1g:amd64)
  rm -rf "$root" && mkdir -p "$root"
  for deb in "$tmp"/*.deb; do dpkg -x "$deb" "$root"; done
  # Absolute links inside the packages point into the system: make them relative to the folder.
  find "$root" -type l | while read -r link; do
    target=$(readlink "$link")
    case "$target" in /*) ln -sfn "$(realpath -m --relative-to="$(dirname "$link")" "$root$target")" "$link";; esac
  done
  mkdir -p "$root/etc/ssl/certs/java"
  cp /etc/ssl/certs/java/cacerts "$root/etc/ssl/certs/java/cacerts" 2>/dev/null || true
  rm -rf "$tmp"
fi
mkdir -p "$(dirname "$wrapper")"
cat > "$wrapper" <<WRAP
#!/bin/sh
exec qemu-x86_64 -L "$root" "$root/usr/lib/jvm/java-17-openjdk-amd64/bin/java" -XX:TieredStopAtLevel=1 -XX:+UseSerialGC "\$@"
WRAP
chmod +x "$wrapper"
