#!/usr/bin/env Rscript
# Stand-in tool script: the Venn diagram of the first columns of several files.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options()
suppressPackageStartupMessages(library(VennDiagram))
files <- gpro_split(o$input); sets <- lapply(files, function(f) unique(as.character(gpro_read(o, f)[[1]])))
names(sets) <- tools::file_path_sans_ext(basename(files))
invisible(futile.logger::flog.threshold(futile.logger::ERROR, name = "VennDiagramLogger"))
invisible(venn.diagram(sets, filename = gpro_out(o, "venn_diagram.png"), imagetype = "png", fill = rainbow(length(sets))))
all <- unique(unlist(sets)); member <- sapply(sets, function(s) all %in% s); rownames(member) <- all
gpro_write(member, o, "venn_membership.csv")
