#!/usr/bin/env Rscript
# Stand-in tool script: diversity indices of each sample (rows) over its species counts (columns).
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options()
suppressPackageStartupMessages(library(vegan))
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
gpro_write(data.frame(richness = specnumber(m), shannon = diversity(m, "shannon"), simpson = diversity(m, "simpson"),
  invsimpson = diversity(m, "invsimpson"), pielou = diversity(m, "shannon") / log(specnumber(m))), o, "diversity_indices.csv")
