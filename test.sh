#!/usr/bin/env bash
# Builds every flavour and runs its tests: the plain app, then console, sports and shop.
set -euo pipefail
cd "$(dirname "$0")"
for flavour in plain console sports shop; do
  mvn -B clean test -Dflavour="$flavour" | grep -E "Tests run|FAIL|ERROR|BUILD"; test "${PIPESTATUS[0]}" -eq 0
done
