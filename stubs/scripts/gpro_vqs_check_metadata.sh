#!/bin/bash
# Stand-in tool script: checks that every sample of the samples CSV has an amplicon with primers and a
# reference sequence, and a read 1 and read 2 FASTQ file in the FASTQ folder; writes metadata_check.csv.
source "$(dirname "$0")/gpro_vqs_common.sh"
[ -d "$fastqFolder" ] || fail "no such folder: '$fastqFolder'"
echo "sample,amplicon,forward_primer,reference_length,read1,read2" > "$out/metadata_check.csv"
n=0
while read -r sample amplicon; do
    primer=$(forward_primer "$amplicon"); ref=$(reference_seq "$amplicon")
    r1=$(read_file "$fastqFolder" "$sample" 1); r2=$(read_file "$fastqFolder" "$sample" 2)
    [ -n "$primer" ] || fail "sample $sample: amplicon $amplicon has no primers in $primers"
    [ -n "$ref" ] || fail "sample $sample: amplicon $amplicon has no sequence in $amplicons"
    [ -n "$r1" ] && [ -n "$r2" ] || fail "sample $sample: no ${sample}_R1/${sample}_R2 FASTQ files in $fastqFolder"
    echo "$sample,$amplicon,$primer,${#ref},$(basename "$r1"),$(basename "$r2")" >> "$out/metadata_check.csv"
    n=$((n + 1))
done < <(sample_rows)
[ $n -gt 0 ] || fail "no samples in $samples"
echo "$n samples checked"
