#!/usr/bin/env Rscript
# Stand-in tool script: analysis of variance: global over the group columns, by a grouping term, or two-way.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--type", default = "global"), make_option(c("-g", "--groups"), default = ""),
  make_option(c("-n", "--groups-names"), default = ""), make_option("--term1"), make_option("--term2"), make_option("--term3")))
d <- gpro_read(o)
if (o$type == "global") {
  g <- gpro_split(o$groups); if (!length(g)) g <- names(d)[sapply(d, is.numeric)]
  s <- stack(gpro_cols(d, g)); labels <- gpro_split(o$`groups-names`)
  if (length(labels) == length(g)) levels(s$ind) <- labels
  fit <- aov(values ~ ind, data = s)
} else if (o$type == "groups") {
  s <- gpro_cols(d, c(o$term1, o$term2)); s[[2]] <- factor(s[[2]])
  fit <- aov(reformulate(sprintf("`%s`", o$term2), sprintf("`%s`", o$term1)), data = s)
} else {
  s <- gpro_cols(d, c(o$term1, o$term2, o$term3)); s[[2]] <- factor(s[[2]]); s[[3]] <- factor(s[[3]])
  fit <- aov(reformulate(sprintf("`%s`", c(o$term2, o$term3, paste0(o$term2, "`:`", o$term3))), sprintf("`%s`", o$term1)), data = s)
}
gpro_write(summary(fit)[[1]], o, "anova.csv")
