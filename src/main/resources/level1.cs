# Level 1: the hero walks in place beside two crates
add_cowxnui 1 hero.ae 0 64 96 0 0
add_cowxnui 2 crate.png 0 128 160 4 0
