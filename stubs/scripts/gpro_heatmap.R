#!/usr/bin/env Rscript
# Stand-in tool script: a heatmap of the numeric table with the given range, scale and plot settings.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--format", default = "pdf"), make_option("--prefix", default = ""),
  make_option("--range", default = "auto"), make_option("--heatmap-range", default = ""), make_option("--quantiles", default = "0.333 0.666 0.999"),
  make_option("--scale", default = "None"), make_option("--title", default = "Heatmap"), make_option("--dendrogram", default = "Column"),
  make_option("--keysize", type = "double", default = 1.5), make_option("--key_value_name", default = "Value"),
  make_option("--key_num_labels", type = "integer", default = 0), make_option("--density", default = "none"),
  make_option("--margin-top", type = "integer", default = 12), make_option("--margin-lateral", type = "integer", default = 9),
  make_option("--trace", default = "none"), make_option("--tracecol", default = "black"), make_option("--color-palletes", default = "red white blue")))
suppressPackageStartupMessages(library(gplots))
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
colors <- gpro_split(o$`color-palletes`)
breaks <- switch(o$range,
  auto = NULL,
  quantiles = c(min(m), quantile(m, as.numeric(gpro_split(o$quantiles)), names = FALSE)),
  range = unique(as.numeric(unlist(strsplit(gpro_split(o$`heatmap-range`), ":")))))
if (!is.null(breaks) && length(breaks) < 2) stop("the range needs at least two breaks")
pal <- colorRampPalette(colors)(if (is.null(breaks)) 64 else length(breaks) - 1)
scale <- c(None = "none", Col = "column", Row = "row")[[o$scale]]
dendro <- c(Column = "column", Row = "row", Both = "both", None = "none")[[o$dendrogram]]
# key_num_labels evenly spaced labels on the colour key; 0 leaves them to heatmap.2
keyticks <- if (o$key_num_labels > 0) function() { e <- parent.frame(); n <- o$key_num_labels
  list(at = seq(0, 1, length.out = n), labels = signif(seq(e$min.raw, e$max.raw, length.out = n), 3)) }
file <- gpro_out(o, paste0(o$prefix, "heatmap.", o$format))
if (o$format == "pdf") pdf(file) else png(sub("html$", "png", file))
heatmap.2(m, main = o$title, col = pal, breaks = breaks, scale = scale, dendrogram = dendro, keysize = o$keysize,
  key.xlab = o$key_value_name, key.xtickfun = keyticks, key.par = list(), density.info = o$density, trace = o$trace, tracecol = o$tracecol,
  margins = c(o$`margin-top`, o$`margin-lateral`), Rowv = dendro %in% c("row", "both"), Colv = dendro %in% c("column", "both"))
invisible(dev.off())
if (o$format == "html") writeLines(c("<html><body>", sprintf("<h1>%s</h1><img src='%sheatmap.png'/>", o$title, o$prefix),
  "</body></html>"), file)
gpro_write(m, o, paste0(o$prefix, "heatmap_data.csv"))
