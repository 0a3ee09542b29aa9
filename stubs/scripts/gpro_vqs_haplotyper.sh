#!/bin/bash
# Stand-in tool script: the haplotypes of each sample, its distinct filtered reads with their counts and
# percentages, those below --min-freq percent left out, and their mismatches against the amplicon's
# reference; writes haplotypes.csv and <sample>.haplotypes.fasta.
source "$(dirname "$0")/gpro_vqs_common.sh"
[ -d "$readsFolder" ] || fail "no such folder: '$readsFolder'"
echo "sample,amplicon,haplotype,reads,percent,mismatches,sequence" > "$out/haplotypes.csv"
while read -r sample amplicon; do
    reads="$readsFolder/$sample.flt.fastq"
    [ -f "$reads" ] || fail "sample $sample: no filtered reads $reads"
    awk 'NR % 4 == 2' "$reads" | sort | uniq -c | sort -k1,1nr | awk -v s="$sample" -v a="$amplicon" \
        -v min="${minFreq:-1}" -v ref="$(reference_seq "$amplicon")" -v fa="$out/$sample.haplotypes.fasta" '
        { n[NR] = $1; seq[NR] = $2; total += $1 }
        END { printf "" > fa
            for (i = 1; i <= NR; i++) {
                pct = 100 * n[i] / total; if (pct < min) continue
                mm = 0; for (j = 1; j <= length(ref) || j <= length(seq[i]); j++) mm += substr(ref, j, 1) != substr(seq[i], j, 1)
                h = s "_h" ++k; printf "%s,%s,%s,%d,%.2f,%d,%s\n", s, a, h, n[i], pct, mm, seq[i]
                printf ">%s reads=%d percent=%.2f\n%s\n", h, n[i], pct, seq[i] > fa } }' >> "$out/haplotypes.csv"
done < <(sample_rows)
