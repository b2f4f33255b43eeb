# A level smaller than the view, with no objects
