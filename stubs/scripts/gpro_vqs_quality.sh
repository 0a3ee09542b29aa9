#!/bin/bash
# Stand-in tool script: merges each sample's read pairs with flash and keeps the merged reads that start
# with the amplicon's forward primer (<sample>.flt.fastq); writes quality_summary.csv.
source "$(dirname "$0")/gpro_vqs_common.sh"
echo "sample,amplicon,pairs,merged,kept" > "$out/quality_summary.csv"
while read -r sample amplicon; do
    r1=$(read_file "$fastqFolder" "$sample" 1); r2=$(read_file "$fastqFolder" "$sample" 2)
    [ -n "$r1" ] && [ -n "$r2" ] || fail "sample $sample: no read pair in $fastqFolder"
    flash -q -d "$out" -o "$sample" "$r1" "$r2" || fail "flash failed on sample $sample"
    awk -v p="$(forward_primer "$amplicon")" 'NR % 4 == 1 { h = $0 } NR % 4 == 2 { s = $0 } NR % 4 == 3 { q = $0 }
        NR % 4 == 0 && index(toupper(s), p) == 1 { print h; print s; print q; print $0 }' \
        "$out/$sample.extendedFrags.fastq" > "$out/$sample.flt.fastq"
    pairs=$(($(zcat -f "$r1" | wc -l) / 4)); merged=$(($(wc -l < "$out/$sample.extendedFrags.fastq") / 4))
    echo "$sample,$amplicon,$pairs,$merged,$(($(wc -l < "$out/$sample.flt.fastq") / 4))" >> "$out/quality_summary.csv"
done < <(sample_rows)
