# Stand-in helpers shared by the VQS step stand-in scripts: switches, metadata lookups, failing with a message.
fail() { echo "$(basename "$0"): $*" >&2; exit 1; }
while [ $# -gt 0 ]; do
    case "$1" in
        --fastq-folder) fastqFolder="$2" ;;
        --reads-folder) readsFolder="$2" ;;
        --primers) primers="$2" ;;
        --samples) samples="$2" ;;
        --amplicons) amplicons="$2" ;;
        --min-freq) minFreq="$2" ;;
        -o) out="$2" ;;
        *) fail "unknown switch $1" ;;
    esac
    shift 2
done
[ -n "$out" ] || fail "-o is required"
for f in "$primers" "$samples" "$amplicons"; do [ -f "$f" ] || fail "no such file: '$f'"; done
mkdir -p "$out"
# sample,amplicon pairs of the samples CSV, header skipped
sample_rows() { tail -n +2 "$samples" | tr -d '\r' | awk -F, 'NF >= 2 { print $1, $2 }'; }
# the forward primer of an amplicon
forward_primer() { tail -n +2 "$primers" | tr -d '\r' | awk -F, -v a="$1" '$1 == a { print toupper($2) }'; }
# the reference sequence of an amplicon
reference_seq() { awk -v a="$1" '/^>/ { on = (substr($1, 2) == a); next } on { printf "%s", toupper($0) }' "$amplicons"; }
# the first file of a sample's read 1 or 2 in a folder
read_file() { ls "$1/$2"_R"$3"* 2>/dev/null | head -1; }
